package app.module.main.view.game;

import c.f.a.a.order.GameOrderApi;

/**
 * Game reservation requests, as GameOrderApi sends them.
 */
public class GameOrderRequest extends GameOrderApi {
}
