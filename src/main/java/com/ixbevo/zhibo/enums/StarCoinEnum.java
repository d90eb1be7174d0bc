/*
 * Lists the star levels 0 to 5, each with the coin price for that level and a sort order.
 * getStartLevelList copies every constant into a new StarCoinModel, so the table can be passed
 * around as plain model objects.
 */
package com.ixbevo.zhibo.enums;

import com.ixbevo.zhibo.model.StarCoinModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 星级和爱币对应枚举
 */
public enum  StarCoinEnum {
    /**
     * Read as level, price, order: level 0 costs 5 coins, and the price rises to 40 coins at level
     * 5.
     */
    LV_COIN_0((byte)0,5,0),//等级 价格 排序
    LV_COIN_1((byte)1,10,1),
    LV_COIN_2((byte)2,15,2),
    LV_COIN_3((byte)3,20,3),
    LV_COIN_4((byte)4,30,4),
    LV_COIN_5((byte)5,40,5);

    private byte level;
    /**
     * Stored as a long, although the constructor takes an int that is widened on assignment.
     */
    private long aiCoin;
    private int seq;

    public byte getLevel() {
        return level;
    }
    public long getAiCoin() {
        return aiCoin;
    }

    public int getSeq() {
        return seq;
    }

    private StarCoinEnum(byte level, int aiCoin,int seq) {
        this.level = level;
        this.aiCoin = aiCoin;
        this.seq = seq;
    }

    /**
     * Builds a new list on each call, with one model per constant in declaration order. Because
     * seq equals the level here, that order is also ascending by seq, with six entries.
     */
    public static List<StarCoinModel> getStartLevelList(){
        StarCoinEnum[] items = StarCoinEnum.values();
        List<StarCoinModel> list = new ArrayList<StarCoinModel>();
        for(StarCoinEnum item : items){
            StarCoinModel model = new StarCoinModel();
            model.setAiCoin(item.getAiCoin());
            model.setLevel(item.getLevel());
            model.setSeq(item.getSeq());
            list.add(model);
        }
        return list;
    }
}
