/*
 * Ties the privacy dialog's layout to typed fields. inflate builds the view tree and hands it to
 * bind; bind looks up the four required children and fails at once if one is absent; the
 * constructor only stores what bind found. Every field is final, so a binding always refers to the
 * views of one inflated tree.
 */
package com.generic.sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generic.sa.R;

/**
 * Binds dlg_privacy; its root must be a LinearLayout holding tv_p, cb_privacy, tv_un_agree and
 * tv_agree.
 */
public final class DlgPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvP;

  @NonNull
  public final TextView tvUnAgree;

  private DlgPrivacyBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbPrivacy,
      @NonNull TextView tvAgree, @NonNull TextView tvP, @NonNull TextView tvUnAgree) {
    this.rootView = rootView;
    this.cbPrivacy = cbPrivacy;
    this.tvAgree = tvAgree;
    this.tvP = tvP;
    this.tvUnAgree = tvUnAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so that parent still supplies the layout parameters, and is
    // then attached only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // A break lands on the throw, with id naming the missing view.
    missingId: {
      // The lookups run in this order and stop at the first missing view, so only that one is
      // reported.
      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_p;
      TextView tvP = ViewBindings.findChildViewById(rootView, id);
      if (tvP == null) {
        break missingId;
      }

      id = R.id.tv_un_agree;
      TextView tvUnAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvUnAgree == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DlgPrivacyBinding((LinearLayout) rootView, cbPrivacy, tvAgree, tvP, tvUnAgree);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
