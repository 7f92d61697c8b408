package core.event.analytics.common;

import playlog.data.event.model.LogBuilder;

/**
 * The cloud-play log values, as LogBuilder.
 */
public class BitrateController extends LogBuilder {
}
