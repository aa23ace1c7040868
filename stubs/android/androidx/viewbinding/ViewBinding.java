/* Stand-in for androidx.viewbinding.ViewBinding (Android's view binding library, not served here). */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
