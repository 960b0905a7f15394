/*
 * Hosts the annuity screens and shows MineFragment in the main container at start-up. showFragment
 * reuses a fragment already registered under the tag or creates one from its class name, then
 * shows or adds it with a short fade, unless the visible fragment already has that tag.
 */
package com.miveren.cnpcdelegation.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.fragment.MineFragment;
import com.miveren.qixin.subapps.backlog.umapp.activity.common.BacklogFragment;

import java.util.List;
import java.util.Objects;

public class CnpcAnnuityMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cnpc_annuity_main);

        showFragment(MineFragment.class.getName(), "MineFragment");
    }

    private void showFragment(String fragmentName, String tag) {
        // 查询要显示的tag是否存在，不存在就创建一个新的
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // After recreation the fragment manager restores the fragment under its tag, so reusing it
        // here avoids adding a second copy.
        if (fragment == null) {
            fragment = Fragment.instantiate(this, fragmentName);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The animations must be set before the add or show call for them to apply to it.
        transaction.setCustomAnimations(R.anim.alpha_in_short, R.anim.alpha_out_short);

        //查询当前正在显示的Fragment
        Fragment currentFragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        //设置默认值防止空指针
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The first visible fragment other than a BacklogFragment takes precedence over the
        // container's fragment as the current one.
        for (Fragment temp_f : fragments) {
            if (temp_f.isVisible() && !(temp_f instanceof BacklogFragment)) {
                currentFragment = temp_f;
                break;
            }
        }
        //判断当前的Fragment是否是要显示的Fragment，若是，则不需要继续执行了
        if (currentFragment != null && Objects.requireNonNull(currentFragment.getTag()).equals(tag)) {
            return;
        }
        // A fragment that is already added but hidden only needs to be shown again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_fragment_container, fragment, tag);
        }
        transaction.commit();
    }
}
