// Stand-in for androidx.activity's merged result contracts: 2 RequestPermission (String to Boolean),
// 3 StartActivityForResult (Intent to ActivityResult), 4 TakePicture (Uri to Boolean).
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }

    // The intent that kinds 3 and 4 start; kind 2 asks for the permission instead.
    public final Intent createIntent(Object input) {
        if (this.kind == 4) {
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input);
        }
        return (Intent) input;
    }

    /**
     * Kind 2 also gets an ActivityResult here, while androidx's RequestPermission parses the grant
     * into a Boolean.
     */
    public final Object parseResult(int resultCode, Intent data) {
        if (this.kind == 4) {
            return resultCode == Activity.RESULT_OK;
        }
        return new ActivityResult(resultCode, data);
    }
}
