package com.dalrifen.babyshow.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A view drawn by the GL root: bounds inside its parent, child panes drawn in the order added and
 * offered touches in the reverse order. Rendering is renderBackground, then onDraw, which draws
 * the children; scrollX and scrollY shift the children up and left.
 */
public class ContentPane {
    private final Rect bounds = new Rect();
    private GLRootView root;
    private ContentPane parent;
    private ArrayList<ContentPane> components;
    private ContentPane motionTarget;
    private boolean layoutRequested = false;
    protected int scrollX = 0;
    protected int scrollY = 0;

    /**
     * A pane attached again lays out on the next layout pass even when its size is unchanged.
     */
    void attachToRoot(GLRootView root) {
        this.root = root;
        layoutRequested = true;
        if (components != null) {
            for (ContentPane component : components)
                component.attachToRoot(root);
        }
    }

    void detachFromRoot() {
        if (components != null) {
            for (ContentPane component : components)
                component.detachFromRoot();
        }
        root = null;
    }

    public void addComponent(ContentPane component) {
        if (component.parent != null)
            throw new IllegalStateException("the pane already has a parent");
        if (components == null)
            components = new ArrayList<ContentPane>();
        components.add(component);
        component.parent = this;
        if (root != null)
            component.attachToRoot(root);
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }

    public void invalidate() {
        if (root != null)
            root.requestRender();
    }

    public void lockRendering() {
        if (root != null)
            root.lock();
    }

    public void unlockRendering() {
        if (root != null)
            root.unlock();
    }

    /**
     * onLayout runs when the size changes or a layout was requested.
     */
    public void layout(int left, int top, int right, int bottom) {
        boolean changed = right - left != bounds.width() || bottom - top != bounds.height();
        bounds.set(left, top, right, bottom);
        if (changed || layoutRequested) {
            layoutRequested = false;
            onLayout(changed, left, top, right, bottom);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    protected void render(GLCanvas canvas) {
        renderBackground(canvas);
        onDraw(canvas);
    }

    protected void renderBackground(GLCanvas canvas) {
    }

    protected void onDraw(GLCanvas canvas) {
        if (components == null)
            return;
        for (ContentPane component : components) {
            int dx = component.bounds.left - scrollX;
            int dy = component.bounds.top - scrollY;
            canvas.translate(dx, dy, 0);
            component.render(canvas);
            canvas.translate(-dx, -dy, 0);
        }
    }

    protected boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * A down goes to the topmost child under it that takes it; the rest of that gesture goes to
     * the same child, in its own coordinates. Otherwise the pane handles the event itself.
     */
    protected boolean handleTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        if (motionTarget != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                dispatchToChild(cancel, x, y, motionTarget, false);
                cancel.recycle();
                motionTarget = null;
            } else {
                dispatchToChild(event, x, y, motionTarget, false);
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
                    motionTarget = null;
                return true;
            }
        }
        if (action == MotionEvent.ACTION_DOWN && components != null) {
            for (int i = components.size() - 1; i >= 0; i--) {
                ContentPane component = components.get(i);
                if (dispatchToChild(event, x, y, component, true)) {
                    motionTarget = component;
                    return true;
                }
            }
        }
        return onTouchEvent(event);
    }

    private boolean dispatchToChild(MotionEvent event, int x, int y, ContentPane component,
            boolean checkBounds) {
        Rect rect = component.bounds;
        int dx = rect.left - scrollX;
        int dy = rect.top - scrollY;
        if (checkBounds && !rect.contains(x + scrollX, y + scrollY))
            return false;
        event.offsetLocation(-dx, -dy);
        boolean handled = component.handleTouchEvent(event);
        event.offsetLocation(dx, dy);
        return handled;
    }
}
