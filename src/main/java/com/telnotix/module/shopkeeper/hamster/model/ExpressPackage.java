package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One package of an order's delivery: the express company and waybill, the goods in it (and how
 * many pieces), and the tracking steps, newest first.
 */
public class ExpressPackage {

    /** The express company, waybill number and state of a package. */
    public static class Express {
        private String name;
        private String number;
        private String status;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }
    }

    /** One tracking step: when, and what happened. */
    public static class Track {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }

    private Express express = new Express();
    private ArrayList<ORDER_GOODS> goodsList = new ArrayList<ORDER_GOODS>();
    private ArrayList<Track> trackList = new ArrayList<Track>();
    private int goodsNumber;

    public Express getExpress() {
        return express;
    }

    public ArrayList<ORDER_GOODS> getGoodsList() {
        return goodsList;
    }

    public ArrayList<Track> getTrackList() {
        return trackList;
    }

    /** The pieces in the package: the sum of its goods lines' counts. */
    public int getGoodsNumber() {
        return goodsNumber;
    }

    public static ExpressPackage fromParser(PackageParser parser) throws JSONException {
        ExpressPackage pack = new ExpressPackage();
        JSONObject express = parser.express == null ? new JSONObject() : parser.express;
        pack.express.name = express.optString("name");
        pack.express.number = express.optString("number");
        pack.express.status = express.optString("status");
        for (int i = 0; parser.goods != null && i < parser.goods.length(); i++) {
            ORDER_GOODS goods = ORDER_GOODS.fromJson(parser.goods.optJSONObject(i));
            if (goods != null) {
                pack.goodsList.add(goods);
                pack.goodsNumber += goods.getGoods_number();
            }
        }
        for (int i = 0; parser.tracks != null && i < parser.tracks.length(); i++) {
            JSONObject step = parser.tracks.optJSONObject(i);
            if (step != null) {
                Track track = new Track();
                track.time = step.optString("time");
                track.context = step.optString("context");
                pack.trackList.add(track);
            }
        }
        return pack;
    }
}
