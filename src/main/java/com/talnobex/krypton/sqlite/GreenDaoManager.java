/*
 * Wraps the greenDAO DAOs for two tables behind one shared, lazily created instance. The first
 * table holds the sort and filter choices saved for each game, and the second holds property JSON
 * for each game. The constructor takes both DAOs from LxApplication's DaoSession, so that session
 * must exist before getInstance is first called. insertGoodsFilter builds a record, deletes the
 * game's oldest entry once five are stored, then hands the insert to ThreadPool, so the write
 * lands after the call returns. Property rows are written and read synchronously and cleared all
 * at once.
 */
package com.talnobex.krypton.sqlite;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.utils.ThreadPool;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 缓存商品排序条件
 */
public class GreenDaoManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GreenDaoManager mInstance;
    private Context mContext;

    private GoodsFilterDao mGoodsFilterDao;
    private GamePropertyDao mGamePropertyDao;

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                mInstance = new GreenDaoManager();
            }
        }
        return mInstance;
    }

    public GreenDaoManager() {
        mGoodsFilterDao = LxApplication.getDaoSession().getGoodsFilterDao();
        mGamePropertyDao = LxApplication.getDaoSession().getGamePropertyDao();
    }

    /**
     * 插入数据
     */
    public void insertGoods(final GoodsFilter goodsFilterItem) {
        // The write runs on a pool thread, so a query made right after this call may not yet see
        // the new row; insertOrReplace overwrites a row with the same key instead of failing.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mGoodsFilterDao.insertOrReplaceInTx(goodsFilterItem);
                ThreadPool.remove(this);
            }
        });
    }

    /**
     * 查询所有数据
     */
    public List<GoodsFilter> queryGoods() {
        return mGoodsFilterDao.loadAll();
    }

    /**
     * 通过游戏查询最新的5条数据
     *
     * @param gameId 游戏ID
     */
    public List<GoodsFilter> getFilterByGame(String gameId) {
        // Newest first by Timestamp, capped at five rows; a gameId with no rows yields an empty
        // list.
        return mGoodsFilterDao.queryBuilder().where(GoodsFilterDao.Properties.GameId.eq(gameId))
                .orderDesc(GoodsFilterDao.Properties.Timestamp)
                .limit(5)
                .list();
    }

    /**
     * 更新数据
     */
    public void updateGoodsInfo(GoodsFilter goodsFilterItem) {
        mGoodsFilterDao.update(goodsFilterItem);
    }

    /**
     * 删除数据
     */
    public void deleteGoodsInfo(final GoodsFilter goodsFilterItem) {
        // Deletes by primary key only, so the item must be non-null and carry the id of a stored
        // row.
        mGoodsFilterDao.deleteByKeyInTx(goodsFilterItem.getId());
    }

    /**
     * 删除数据
     *
     * @param gameId
     * @param createTime
     */
    public void deleteGoodsInfoByTime(String gameId, String createTime) {
        QueryBuilder<GoodsFilter> qb = mGoodsFilterDao.queryBuilder();
        qb.where(GoodsFilterDao.Properties.GameId.eq(gameId),GoodsFilterDao.Properties.Timestamp.eq(createTime));
        DeleteQuery<GoodsFilter> bd = qb.buildDelete();
        // Removes the matching rows from the database but leaves any entities already loaded into
        // greenDAO's identity scope attached.
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 插入筛选项
     *
     * @param gameId        游戏ID
     * @param order         排序规则
     * @param orderTitle    规则名称
     * @param filterDescArray 筛选规则
     * @param filterObject   筛选字段
     */
    public void insertGoodsFilter(String gameId,String order,String orderTitle, JSONArray filterDescArray,JSONObject filterObject) {
        GoodsFilter filter = new GoodsFilter();
        filter.setGameId(gameId);
        filter.setOrder(order);
        filter.setOrderTitle(orderTitle);
        // Epoch milliseconds, which both the newest-five query and the oldest-row lookup below
        // sort on.
        filter.setTimestamp(new Date().getTime());
        filter.setFilterObject(filterObject.toString());
        filter.setFilterDesc(filterDescArray.toString());
        List<GoodsFilter> filterByGame = getFilterByGame(gameId);
        if(filterByGame != null){
            // Example: with five saved filters stamped t1..t5, t1 is deleted here and the new t6
            // is added, leaving t2..t6; with four saved, nothing is deleted.
            if(filterByGame.size()>=5){
                GoodsFilter bean = mGoodsFilterDao.queryBuilder().where(GoodsFilterDao.Properties.GameId.eq(gameId))
                        .orderAsc(GoodsFilterDao.Properties.Timestamp)
                        .limit(1)
                        .unique();
                // This delete is synchronous while the insert below is queued, so for a moment the
                // game has only four rows.
                deleteGoodsInfo(bean);
            }
        }
        insertGoods(filter);
    }

    /**
     * 游戏属性表
     */

    /**
     * 插入游戏信息数据
     *
     * @param gameId 游戏ID
     * @param type   游戏分类
     * @param property 属性
     */
    public void insertGameProperty(String gameId,String type,JSONObject property) {
        GameProperty gameProperty = new GameProperty();
        gameProperty.setGameId(gameId);
        gameProperty.setProperty(property.toString());
        gameProperty.setType(type);
        // Synchronous; replaces an existing row only when its primary key matches.
        mGamePropertyDao.insertOrReplace(gameProperty);
    }

    public String getPropertyByGameId(String gameId) {
        QueryBuilder<GameProperty> gamePropertyQueryBuilder = mGamePropertyDao.queryBuilder();
        gamePropertyQueryBuilder.where(GamePropertyDao.Properties.GameId.eq(gameId));
        List<GameProperty> listG = gamePropertyQueryBuilder.list();
        // Returns the first matching row's property JSON text, or an empty string when the game
        // has no row.
        if(listG.size()>0){
            return listG.get(0).getProperty();
        }
        return "";
    }


    /**
     * 删除游戏数据
     */
    public void deleteGameProperty() {
        // Skips the call if the DAO is missing, otherwise empties the whole table for every game.
        if (mGamePropertyDao != null) {
            mGamePropertyDao.deleteAll();
        }
    }
}
