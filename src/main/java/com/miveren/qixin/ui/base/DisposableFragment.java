/*
 * Disposes every still-active subscription that subclasses added to disposableList when the
 * fragment is destroyed, then empties the list.
 */
package com.miveren.qixin.ui.base;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有异步任务的 Fragment 基类：销毁时取消 disposableList 中尚未结束的任务。
 */
public class DisposableFragment extends Fragment {
    protected List<Disposable> disposableList = new ArrayList<>();

    @Override
    public void onDestroy() {
        for (Disposable d : disposableList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
        // Clearing drops the references so they are not kept after destruction.
        disposableList.clear();
        super.onDestroy();
    }
}
