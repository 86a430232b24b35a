// Stand-in for the support desk SDK's help centre screen (the real SDK is not available here): an
// empty screen, opened on the whole help centre or on the one section or FAQ list named in its extra.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class HelpCenterActivity extends Activity {
    public static void show(Context context, String extra, String id) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        if (extra != null) intent.putExtra(extra, id);
        context.startActivity(intent);
    }
}
