// Small stand-in for the unavailable livroandroid library, written from its callers.
package livroandroid.lib.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
