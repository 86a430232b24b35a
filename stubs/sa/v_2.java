// Stand-in for the location-risk SDK's verification result (obfuscated name as called; the real SDK is not available here).
package sa;

public class v_2 {

    public static class t_2 {
        public String k() {
            return "";
        }

        public i_2 e() {
            return null;
        }
    }

    public boolean c() {
        return false;
    }

    public t_2 e() {
        return null;
    }
}
