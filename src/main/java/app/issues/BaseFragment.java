/*
 * Base customer-service fragment with a fixed order: the layout is inflated without attaching and
 * passed to initView, and loadContent runs afterwards in onViewCreated.
 */
package app.issues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A customer-service tab: inflates getLayoutId(), initView finds the views, loadContent fills them. */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void loadContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because loading runs here, loadContent can use the views that initView found. It runs
        // again whenever the view is recreated.
        loadContent();
    }
}
