/*
 * When the class loads, this subclass replaces the shared VideoControllerAssistant instance held
 * by the running environment.
 */
package com.sina.sinagame.video;

import com.android.overlay.RunningEnvironment;

class SinaGameVideoControllerAssistant extends VideoControllerAssistant {
	static {
		// The old instance must be unregistered before the field is reassigned, or it would stay
		// registered with nothing left pointing to it.
		RunningEnvironment.getInstance().removeManager(instance);

		instance = new SinaGameVideoControllerAssistant();

		RunningEnvironment.getInstance().addManager(instance);
	}

	public SinaGameVideoControllerAssistant() {
	}
}
