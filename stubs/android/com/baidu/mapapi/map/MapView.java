// Stand-in for the Baidu Map SDK's MapView. No base map is rendered: the view draws its
// overlays (lines, markers) and the my-location dot over a plain background, holds the info
// window, and hands taps to its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(242, 239, 233));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** This map draws no zoom buttons, shown or not. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, as is onPause; the SDK's MapView resumes and pauses its map rendering in these
     * lifecycle calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /**
     * Only taps are handled: a touch that moves beyond the touch slop is dropped, so, unlike the
     * SDK's MapView, dragging or pinching never pans or zooms the camera.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                map.tap((int) event.getX(), (int) event.getY());
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null) {
            View v = window.view;
            Point p = map.getProjection().toScreenLocation(window.position);
            int x = p.x - v.getMeasuredWidth() / 2;
            int y = p.y - v.getMeasuredHeight() - window.yOffset;
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                Point from = null;
                for (LatLng point : line.points) {
                    Point to = projection.toScreenLocation(point);
                    if (from != null) {
                        canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                    }
                    from = to;
                }
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Rect box = BaiduMap.bounds(marker, projection);
                if (marker.icon != null && marker.icon.bitmap != null && !marker.icon.bitmap.isRecycled()) {
                    canvas.drawBitmap(marker.icon.bitmap, null, box, paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(box.exactCenterX(), box.exactCenterY(), BaiduMap.DOT / 2f, paint);
                }
            }
        }
        MyLocationData data = map.locationData;
        if (map.myLocationEnabled && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            paint.setColor(Color.rgb(30, 120, 230));
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }
}
