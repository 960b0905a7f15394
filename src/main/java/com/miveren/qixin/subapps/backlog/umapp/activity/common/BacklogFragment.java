package com.miveren.qixin.subapps.backlog.umapp.activity.common;

import androidx.fragment.app.Fragment;

/**
 * 待办页签。本应用没有放置它的宿主；CnpcAnnuityMainActivity 只用类型判断当前显示的页签时跳过它。
 */
public class BacklogFragment extends Fragment {
}
