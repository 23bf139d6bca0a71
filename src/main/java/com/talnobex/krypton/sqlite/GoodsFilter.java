package com.talnobex.krypton.sqlite;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 缓存的商品筛选条件 (one saved sort + filter choice of a game)
 */
@Entity
public class GoodsFilter {
    @Id(autoincrement = true)
    private Long id;
    private String gameId;
    private String order;
    private String orderTitle;
    private long timestamp;
    private String filterObject;
    private String filterDesc;

    public GoodsFilter(Long id, String gameId, String order, String orderTitle, long timestamp,
            String filterObject, String filterDesc) {
        this.id = id;
        this.gameId = gameId;
        this.order = order;
        this.orderTitle = orderTitle;
        this.timestamp = timestamp;
        this.filterObject = filterObject;
        this.filterDesc = filterDesc;
    }

    public GoodsFilter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOrder() {
        return this.order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrderTitle() {
        return this.orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getFilterObject() {
        return this.filterObject;
    }

    public void setFilterObject(String filterObject) {
        this.filterObject = filterObject;
    }

    public String getFilterDesc() {
        return this.filterDesc;
    }

    public void setFilterDesc(String filterDesc) {
        this.filterDesc = filterDesc;
    }
}
