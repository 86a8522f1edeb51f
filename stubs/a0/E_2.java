// Stand-in for androidx.activity's merged result contracts: 2 RequestPermission (String to Boolean),
// 3 StartActivityForResult (Intent to d.a_2), 4 TakePicture (Uri to Boolean).
package a0;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public final class E_2 {
    public final int kind;

    public E_2(int kind) {
        this.kind = kind;
    }

    // The intent that kinds 3 and 4 start; kind 2 asks for the permission instead.
    public final Intent a(Object input) {
        if (this.kind == 4) {
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input);
        }
        return (Intent) input;
    }

    public final Object b(int resultCode, Intent data) {
        if (this.kind == 4) {
            return resultCode == Activity.RESULT_OK;
        }
        return new d.a_2(resultCode, data);
    }
}
