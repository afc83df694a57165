/*
 * Collects touch and key callbacks from the view into buffer lists and hands them over when the
 * game polls. Each getter moves its buffer into a reused list and returns that list, so each event
 * is seen once and must be read before the next call of the same getter. Only down and up actions
 * become touch events; moves are dropped.
 */
package com.proyecto.framework.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.proyecto.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled from the view into the game's frame, and its keys, until the
 * game asks for them.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

	public AndroidInput(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	public boolean onTouch(View view, MotionEvent event) {
		int type;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			type = TouchEvent.TOUCH_UP;
			break;
		default:
			return true;
		}
		// The action index picks the pointer that went down or up, so a second finger reports its
		// own position.
		int index = event.getActionIndex();
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = type;
		// Scales from view pixels to the 576x424 frame and truncates: on a view 1152 wide, a touch
		// at x 576 becomes 576 * 576 / 1152 = 288.
		touchEvent.x = (int) (event.getX(index) * AndroidGame.FRAME_WIDTH / view.getWidth());
		touchEvent.y = (int) (event.getY(index) * AndroidGame.FRAME_HEIGHT / view.getHeight());
		touchEventsBuffer.add(touchEvent);
		return true;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		keyEventsBuffer.add(event);
		// Returning false leaves the key unconsumed, so it keeps its normal handling.
		return false;
	}

	public List<TouchEvent> getTouchEvents() {
		touchEvents.clear();
		touchEvents.addAll(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}

	public List<KeyEvent> getKeyEvents() {
		keyEvents.clear();
		keyEvents.addAll(keyEventsBuffer);
		keyEventsBuffer.clear();
		return keyEvents;
	}
}
