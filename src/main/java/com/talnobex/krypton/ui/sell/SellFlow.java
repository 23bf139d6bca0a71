/*
 * Runs the sell and recycle pre-checks and the publish routing as a small state machine, talking
 * to the outside only through Host. A non-recycle check first reads a publish config to choose the
 * check version, then calls the sell check. A recycle check skips the config. When the server asks
 * for real-name verification, the check is retried after the Host's dialog succeeds. Each step
 * takes a ticket from generation, and a response only counts if both the ticket and the expected
 * stage still match. That is why cancel(), which bumps generation and returns to IDLE, silently
 * voids every request in flight.
 */
package com.talnobex.krypton.ui.sell;

import com.alibaba.fastjson2.JSONObject;

final class SellFlow {

    /**
     * IDLE means nothing is running; every other stage marks the single step whose response is
     * awaited.
     */
    private enum Stage {IDLE, CONFIG, CHECK, IDENTITY, ROUTE}

    /**
     * Receives the ticket of the check that passed; the sell and recycle actions ignore it, while
     * publish hands it on to route.
     */
    private interface CheckedAction {
        void run(int generation);
    }

    interface Callback {
        void onResult(JSONObject response);
    }

    /**
     * The flow never touches UI or networking itself; every side effect and server call goes
     * through this interface.
     */
    interface Host {
        void changed();

        void error(String message);

        void checked();

        void navigate(String url);

        void request(String path, String version, JSONObject data, boolean spinner, Callback callback);

        boolean needsRealName(int status);

        void showRealName(Runnable success, Runnable cancelled);
    }

    private final Host host;
    // Bumped on every new step or cancel so that late responses of older steps are ignored.
    private int generation;
    private Stage stage = Stage.IDLE;

    SellFlow(Host host) {
        this.host = host;
    }

    /**
     * Any non-IDLE stage blocks new actions, so only one flow runs at a time per instance.
     */
    boolean isPending() {
        return stage != Stage.IDLE;
    }

    /**
     * Also called on success paths before running the caller's work, so the flow is already idle
     * when that work or navigation starts.
     */
    void cancel() {
        generation++;
        stage = Stage.IDLE;
        host.changed();
    }

    /**
     * The flow is reset before action runs, so the action can start another flow without being
     * blocked by isPending.
     */
    void runSellAction(Runnable action) {
        if (isPending()) return;
        check(ticket -> {
            cancel();
            action.run();
        });
    }

    /**
     * Passes recycle=true, which skips the config request and sends the check at version 1.0
     * without the "type" parameter.
     */
    void runRecycleAction(Runnable action) {
        if (isPending()) return;
        check(ticket -> {
            cancel();
            action.run();
        }, true);
    }

    void publish(String returnUrl, String gameId, String blockId, String returnInfo,
                 String unit, Runnable success) {
        publish(returnUrl, gameId, blockId, returnInfo, unit, false, success);
    }

    /**
     * Validates everything up front, then checks eligibility, and only then asks the server which
     * publish page version to open.
     */
    void publish(String returnUrl, String gameId, String blockId, String returnInfo,
                 String unit, boolean preferFullPage, Runnable success) {
        if (isPending()) {
            return;
        }
        // A positive integer with no leading zero and at most 18 digits, so the later
        // Long.parseLong in route cannot fail or overflow.
        if (!SellRules.text(gameId).matches("[1-9][0-9]{0,17}")) {
            host.error("记录缺少游戏信息，暂时无法转卖");
            return;
        }
        // A trial URL build with version 1 only to surface argument errors before any request; the
        // result is discarded.
        try {
            SellRules.publishUrl(returnUrl, 1, gameId, blockId, returnInfo, unit);
        } catch (IllegalArgumentException e) {
            host.error("转卖信息有误，请重新确认记录和价格");
            return;
        }
        check(ticket -> route(ticket, returnUrl, gameId, blockId, returnInfo, unit,
                preferFullPage, success));
    }

    void publishSelectedGame(String returnUrl, String gameId, Runnable success) {
        publishSelectedGame(returnUrl, gameId, false, success);
    }

    /**
     * Skips the sell check entirely and goes straight to routing, with no block, return info or
     * unit.
     */
    void publishSelectedGame(String returnUrl, String gameId, boolean preferFullPage, Runnable success) {
        if (isPending()) {
            return;
        }
        if (!SellRules.text(gameId).matches("[1-9][0-9]{0,17}")) {
            host.error("记录缺少游戏信息，暂时无法转卖");
            return;
        }
        // The pre-increment makes this call the newest ticket, so anything older still in flight
        // is ignored.
        route(++generation, returnUrl, gameId, null, null, null, preferFullPage, success);
    }

    /**
     * Success runs after the flow is reset and before navigation, so the caller's hook sees an
     * idle flow.
     */
    private void route(int ticket, String returnUrl, String gameId, String blockId,
                       String returnInfo, String unit, boolean preferFullPage,
                       Runnable success) {
        stage = Stage.ROUTE;
        host.changed();
        JSONObject params = new JSONObject();
        params.put("gameId", Long.parseLong(gameId));
        host.request("mwp.kjs_product.product.release.game.version", "3.0", params, false,
                (JSONObject response) -> {
                    if (!current(ticket, Stage.ROUTE)) return;
                    // Examples: 2 with preferFullPage false gives 1, 2 with true gives 2, and 3
                    // gives 3 either way.
                    int version = SellRules.publishVersion(response);
                    // Version 2 falls back to version 1 unless the full page is preferred.
                    String url = SellRules.publishUrl(returnUrl,
                            version == 2 && !preferFullPage ? 1 : version,
                            gameId, blockId, returnInfo, unit);
                    // Resets before the callbacks so that success and navigation cannot be voided
                    // by a later step's ticket check.
                    cancel();
                    success.run();
                    host.navigate(url);
                });
    }

    private void check(CheckedAction action) {
        check(action, false);
    }

    /**
     * Every check starts a new ticket here, so a repeated check caused by the identity retry
     * invalidates the previous attempt.
     */
    private void check(CheckedAction action, boolean recycle) {
        int ticket = ++generation;
        if (recycle) {
            requestCheck(ticket, action, "1.0", true, false);
            return;
        }
        stage = Stage.CONFIG;
        host.changed();
        host.request("mwp.kjs_product.publish_version_config", "1.0", new JSONObject(), false,
                (JSONObject response) -> {
                    if (!current(ticket, Stage.CONFIG)) return;
                    JSONObject data = SellRules.object(response, "data");
                    Object enabled = data == null ? null : data.get("identityVerifyEnabled");
                    // A failed response, missing data, or a non-Boolean flag all end the flow with
                    // the generic config error.
                    if (!SellRules.succeeded(response) || !(enabled instanceof Boolean)) {
                        fail("发布配置异常，请稍后重试");
                        return;
                    }
                    // A true flag selects version 2.0 of the check, and false selects version 1.0.
                    String version = (Boolean) enabled ? "2.0" : "1.0";
                    requestCheck(ticket, action, version, false, false);
                });
    }

    /**
     * identityRetried is set only on the recycle retry after verification, to stop a second
     * verification loop.
     */
    private void requestCheck(int ticket, CheckedAction action, String version,
                              boolean recycle, boolean identityRetried) {
        JSONObject params = new JSONObject();
        if (!recycle) {
            params.put("type", "sell");
        }
        stage = Stage.CHECK;
        host.changed();
        host.request("mwp.kjs_product.user.sell.check", version, params, false,
                (JSONObject response) -> {
                    if (!current(ticket, Stage.CHECK)) return;
                    if (SellRules.succeeded(response)) {
                        host.checked();
                        action.run(ticket);
                        return;
                    }
                    // Only a numeric status is passed to needsRealName; a missing or non-numeric
                    // status falls through to the error message.
                    if (response != null && response.get("status") instanceof Number
                            && host.needsRealName(response.getIntValue("status"))) {
                        // If a recycle check still needs real-name after one successful
                        // verification, it ends quietly instead of showing the dialog again.
                        if (recycle && identityRetried) {
                            cancel();
                            return;
                        }
                        stage = Stage.IDENTITY;
                        // The stage moves to IDENTITY without notifying the Host, since isPending
                        // stays true either way.
                        host.showRealName(() -> {
                            if (!current(ticket, Stage.IDENTITY)) return;
                            if (recycle) {
                                // Recycle retries only the check, with a fresh ticket; sell
                                // repeats the config step as well, because check(action) takes its
                                // own ticket.
                                requestCheck(++generation, action, "1.0", true, true);
                            } else {
                                check(action);
                            }
                        }, () -> {
                            // The guard turns repeated or late cancel callbacks into no-ops once
                            // the flow has moved on or been cancelled.
                            if (current(ticket, Stage.IDENTITY)) {
                                cancel();
                            }
                        });
                        return;
                    }
                    // Uses the server message when there is one; an empty or missing message falls
                    // back to the default text.
                    String message = response == null ? "" : SellRules.text(response.get("message"));
                    fail(message.isEmpty() ? "暂时无法出售，请稍后重试" : message);
                });
    }

    /**
     * Both parts are needed: the ticket rejects responses from superseded runs, and the stage
     * rejects responses from another step of the same run.
     */
    private boolean current(int ticket, Stage expected) {
        return generation == ticket && stage == expected;
    }

    /**
     * Cancels before reporting, so the flow is already idle when the error reaches the Host.
     */
    private void fail(String message) {
        cancel();
        host.error(message);
    }
}
