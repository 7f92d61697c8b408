package com.sina.sinagame.share.platform;

import com.sina.sinagame.share.panel.OneKeySharePanel;

/**
 * The share panel a ShareManager builds for a page.
 */
public interface OneKeyShare extends OneKeySharePanel {
}
