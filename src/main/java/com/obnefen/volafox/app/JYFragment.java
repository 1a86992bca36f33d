package com.obnefen.volafox.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments: inflates getLayoutId(), binds it with ButterKnife, then hands
 * the view to initViews. The bus is the host screen's, ((JYActivity) getActivity()).eventBus.
 */
public abstract class JYFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
