// Stand-in for the location-risk SDK's verification result (obfuscated name as called; the real SDK is not available here).
package sa;

public class v_2 {
    private final boolean passed;
    private final t_2 user;

    public v_2(boolean passed, t_2 user) {
        this.passed = passed;
        this.user = user;
    }

    public static class t_2 {
        private final String id;
        private final i_2 fraud;

        public t_2(String id, i_2 fraud) {
            this.id = id;
            this.fraud = fraud;
        }

        public String k() {
            return id;
        }

        public i_2 e() {
            return fraud;
        }
    }

    public boolean c() {
        return passed;
    }

    public t_2 e() {
        return user;
    }
}
