package com.zenmero.sentinellens;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.a70;
import unnamed.b70;
import unnamed.bf1;
import unnamed.e70;
import unnamed.f70;
import unnamed.fr;
import unnamed.gr;
import unnamed.he1;
import unnamed.k02;
import unnamed.nr;
import unnamed.os;
import unnamed.pd2;
import unnamed.qh;
import unnamed.ss0;
import unnamed.ud1;
import unnamed.z60;

public final class MainActivity extends fr {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        k02 statusBarDarkMode = new k02((byte) 12);
        pd2 statusBarStyle = new pd2(0, 0, statusBarDarkMode);
        k02 navigationBarDarkMode = new k02((byte) 12);
        // The status bar style uses zero for both colours, while the navigation bar style takes
        // its colours from a70.a and a70.b.
        pd2 navigationBarStyle = new pd2(a70.a, a70.b, navigationBarDarkMode);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // a70.c is created once and shared by later activities. API 35 and up gets f70, and older
        // versions get e70.
        if (a70.c == null) {
            if (Build.VERSION.SDK_INT >= 35) {
                a70.c = new f70();
            } else {
                a70.c = new e70();
            }
        }
        e70 edgeToEdgeImpl = a70.c;
        qh applyStyles = new qh(edgeToEdgeImpl, statusBarStyle, navigationBarStyle, this, decorView, (byte) 1);
        ViewGroup viewGroup = (ViewGroup) decorView;
        // This scans the decor view's children and adds the hidden marker view only when no child
        // already carries a b70 tag.
        int i = 0;
        while (true) {
            if (i >= viewGroup.getChildCount()) {
                Context context = viewGroup.getContext();
                z60 markerView = new z60(applyStyles, context);
                markerView.setTag(edgeToEdgeImpl);
                // 8 is View.GONE. With setWillNotDraw as well, the marker takes no layout space
                // and draws nothing.
                markerView.setVisibility(8);
                markerView.setWillNotDraw(true);
                viewGroup.addView(markerView);
                break;
            }
            int next = i + 1;
            View childAt = viewGroup.getChildAt(i);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            if (childAt.getTag() instanceof b70) {
                break;
            }
            i = next;
        }
        // The styles are applied right away here, in addition to the marker's hookup.
        applyStyles.run();
        Window window2 = getWindow();
        edgeToEdgeImpl.b(window2);
        nr content = ss0.d;
        ViewGroup.LayoutParams layoutParams = gr.a;
        View decorView2 = getWindow().getDecorView();
        // If the content frame's first child is already an os view, its content is replaced in
        // place. Otherwise a new one is built.
        View childAt2 = ((ViewGroup) decorView2.findViewById(android.R.id.content)).getChildAt(0);
        os existingView = childAt2 instanceof os ? (os) childAt2 : null;
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
        } else {
            os composeView = new os(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            View decorView3 = getWindow().getDecorView();
            // Each view-tree owner tag is set only when none is present, and all are set before
            // setContentView attaches the view.
            if (ud1.p(decorView3) == null) {
                decorView3.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (bf1.m(decorView3) == null) {
                decorView3.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (he1.i(decorView3) == null) {
                decorView3.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(composeView, gr.a);
        }
    }
}
