/*
 * The contract for a sub-application that opens either at its default entry or at a module
 * described by a SubAppJumpModel.
 */
package com.miveren.qixin.subapps.api;

import android.content.Context;

import com.miveren.qixin.subapps.api.model.SubAppJumpModel;

/** 可进入的子应用 */
public interface ISubApplication {
    void enterSubApplication(Context context);

    void enterSubAppWithMoudleName(SubAppJumpModel model, Context context);
}
