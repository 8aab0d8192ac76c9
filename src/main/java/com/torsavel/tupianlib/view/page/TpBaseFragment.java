/*
 * Fragment base that fulfils the view contract by forwarding every message and loading call to its
 * host activity, so a fragment and its activity share one toast and progress dialog. The host must
 * be a TpBaseActivity, or the cast throws ClassCastException.
 */
package com.torsavel.tupianlib.view.page;

import androidx.fragment.app.Fragment;

/**
 * 将Fragment抽象为View
 */
public class TpBaseFragment extends Fragment implements TpBaseView {

    @Override
    public void showMessage(CharSequence text) {
        TpBaseActivity activity = (TpBaseActivity) getActivity();
        // getActivity returns null while the fragment is detached, so the call is dropped instead
        // of failing.
        if (activity != null) {
            activity.showMessage(text);
        }
    }

    @Override
    public void showLoading() {
        TpBaseActivity activity = (TpBaseActivity) getActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void showLoading(CharSequence message) {
        TpBaseActivity activity = (TpBaseActivity) getActivity();
        if (activity != null) {
            activity.showLoading(message);
        }
    }

    @Override
    public void cancelLoading() {
        TpBaseActivity activity = (TpBaseActivity) getActivity();
        if (activity != null) {
            activity.cancelLoading();
        }
    }
}
