package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Library copy: declared for ClickDispatcher kind 6, which nothing creates.
 */
public class HostFragment extends Fragment {
}
