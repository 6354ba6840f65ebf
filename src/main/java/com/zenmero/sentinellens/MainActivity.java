package com.zenmero.sentinellens;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.ActivityContentDefaults;
import unnamed.ComponentActivity;
import unnamed.ComposableLambda;
import unnamed.ComposableSingletons;
import unnamed.ComposeView;
import unnamed.DarkModeDetector;
import unnamed.EdgeToEdge;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeImpl;
import unnamed.EdgeToEdgeMarkerView;
import unnamed.SystemBarStyle;
import unnamed.SystemBarStyleApplier;
import unnamed.ViewTreeLifecycleOwner;
import unnamed.ViewTreeSavedStateRegistryOwner;
import unnamed.ViewTreeViewModelStoreOwner;

public final class MainActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DarkModeDetector statusBarDarkMode = new DarkModeDetector((byte) 12);
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, statusBarDarkMode);
        DarkModeDetector navigationBarDarkMode = new DarkModeDetector((byte) 12);
        // The status bar style uses zero for both colours, while the navigation bar style takes
        // its colours from EdgeToEdge.defaultLightScrim and EdgeToEdge.defaultDarkScrim.
        SystemBarStyle navigationBarStyle =
                new SystemBarStyle(EdgeToEdge.defaultLightScrim, EdgeToEdge.defaultDarkScrim, navigationBarDarkMode);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // EdgeToEdge.impl is created once and shared by later activities. API 35 and up gets
        // EdgeToEdgeApi35, and older versions get EdgeToEdgeApi30.
        if (EdgeToEdge.impl == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                EdgeToEdge.impl = new EdgeToEdgeApi35();
            } else {
                EdgeToEdge.impl = new EdgeToEdgeApi30();
            }
        }
        EdgeToEdgeApi30 edgeToEdgeImpl = EdgeToEdge.impl;
        SystemBarStyleApplier applyStyles =
                new SystemBarStyleApplier(edgeToEdgeImpl, statusBarStyle, navigationBarStyle, this, decorView, (byte) 1);
        ViewGroup viewGroup = (ViewGroup) decorView;
        // This scans the decor view's children and adds the hidden marker view only when no child
        // already carries an EdgeToEdgeImpl tag.
        int i = 0;
        while (true) {
            if (i >= viewGroup.getChildCount()) {
                Context context = viewGroup.getContext();
                EdgeToEdgeMarkerView markerView = new EdgeToEdgeMarkerView(applyStyles, context);
                markerView.setTag(edgeToEdgeImpl);
                // Gone, and with setWillNotDraw as well, the marker takes no layout space and draws
                // nothing.
                markerView.setVisibility(View.GONE);
                markerView.setWillNotDraw(true);
                viewGroup.addView(markerView);
                break;
            }
            int next = i + 1;
            View childAt = viewGroup.getChildAt(i);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            if (childAt.getTag() instanceof EdgeToEdgeImpl) {
                break;
            }
            i = next;
        }
        // The styles are applied right away here, in addition to the marker's hookup.
        applyStyles.run();
        edgeToEdgeImpl.adjustLayoutInDisplayCutoutMode(getWindow());
        ComposableLambda content = ComposableSingletons.mainScreen;
        // If the content frame's first child is already a ComposeView, its content is replaced in
        // place. Otherwise a new one is built.
        View firstChild = ((ViewGroup) decorView.findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView = firstChild instanceof ComposeView ? (ComposeView) firstChild : null;
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
        } else {
            ComposeView composeView = new ComposeView(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            // Each view-tree owner tag is set only when none is present, and all are set before
            // setContentView attaches the view.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(composeView, ActivityContentDefaults.layoutParams);
        }
    }
}
