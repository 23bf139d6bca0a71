package com.talnobex.krypton.sqlite;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 游戏属性表: the cached property JSON of one game.
 */
@Entity
public class GameProperty {
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String gameId;
    private String type;
    private String property;

    public GameProperty(Long id, String gameId, String type, String property) {
        this.id = id;
        this.gameId = gameId;
        this.type = type;
        this.property = property;
    }

    public GameProperty() {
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

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProperty() {
        return this.property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
