// Stand-in data for the Tencent location and LBS search services, which no registry serves: a
// small table of real places in four cities (approximate coordinates, real district adcodes),
// with the look-ups the stand-ins make on it: nearest place, places around a point, keyword match,
// and the great-circle distance between two points.
package stubs.places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    /** One row of the table. */
    public static final class Place {
        public final String id;
        public final String title;
        public final String address;
        public final String category;
        public final double lat;
        public final double lng;
        public final String province;
        public final String city;
        public final String district;
        public final String adcode;

        Place(String id, String title, String address, String category, double lat, double lng,
              String province, String city, String district, String adcode) {
            this.id = id;
            this.title = title;
            this.address = address;
            this.category = category;
            this.lat = lat;
            this.lng = lng;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
        }
    }

    private static final List<Place> TABLE = Collections.unmodifiableList(Arrays.asList(
            new Place("bj01", "天安门广场", "北京市东城区东长安街", "旅游景点:广场", 39.905530, 116.397700, "北京市", "北京市", "东城区", "110101"),
            new Place("bj02", "王府井百货大楼", "北京市东城区王府井大街255号", "购物:商场", 39.914300, 116.410600, "北京市", "北京市", "东城区", "110101"),
            new Place("bj03", "西单大悦城", "北京市西城区西单北大街131号", "购物:商场", 39.910600, 116.373600, "北京市", "北京市", "西城区", "110102"),
            new Place("bj04", "国贸商城", "北京市朝阳区建国门外大街1号", "购物:商场", 39.908700, 116.460500, "北京市", "北京市", "朝阳区", "110105"),
            new Place("bj05", "三里屯太古里", "北京市朝阳区三里屯路19号", "购物:商圈", 39.933700, 116.454600, "北京市", "北京市", "朝阳区", "110105"),
            new Place("bj06", "中关村广场", "北京市海淀区中关村大街", "购物:商圈", 39.983000, 116.316000, "北京市", "北京市", "海淀区", "110108"),
            new Place("sh01", "南京路步行街", "上海市黄浦区南京东路", "购物:步行街", 31.236000, 121.480000, "上海市", "上海市", "黄浦区", "310101"),
            new Place("sh02", "外滩", "上海市黄浦区中山东一路", "旅游景点:风景区", 31.240000, 121.490000, "上海市", "上海市", "黄浦区", "310101"),
            new Place("sh03", "东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "旅游景点:风景区", 31.239700, 121.499800, "上海市", "上海市", "浦东新区", "310115"),
            new Place("sh04", "港汇恒隆广场", "上海市徐汇区虹桥路1号", "购物:商场", 31.195000, 121.437000, "上海市", "上海市", "徐汇区", "310104"),
            new Place("gz01", "天河城", "广东省广州市天河区天河路208号", "购物:商场", 23.133000, 113.324000, "广东省", "广州市", "天河区", "440106"),
            new Place("gz02", "北京路步行街", "广东省广州市越秀区北京路", "购物:步行街", 23.125000, 113.269000, "广东省", "广州市", "越秀区", "440104"),
            new Place("gz03", "广州塔", "广东省广州市海珠区阅江西路222号", "旅游景点:风景区", 23.106500, 113.324500, "广东省", "广州市", "海珠区", "440105"),
            new Place("nj01", "总统府", "江苏省南京市玄武区长江路292号", "旅游景点:风景区", 32.044900, 118.797400, "江苏省", "南京市", "玄武区", "320102"),
            new Place("nj02", "夫子庙", "江苏省南京市秦淮区贡院街152号", "旅游景点:风景区", 32.020500, 118.788000, "江苏省", "南京市", "秦淮区", "320104")));

    private Places() {
    }

    public static List<Place> all() {
        return TABLE;
    }

    /** Great-circle distance in metres (haversine, mean earth radius). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    public static double distance(Place place, double lat, double lng) {
        return distance(lat, lng, place.lat, place.lng);
    }

    public static Place nearest(double lat, double lng) {
        return around(lat, lng, Double.MAX_VALUE).get(0);
    }

    /** Places within radius metres of (lat, lng), nearest first. */
    public static List<Place> around(final double lat, final double lng, double radius) {
        List<Place> found = new ArrayList<Place>();
        for (Place place : TABLE) {
            if (distance(place, lat, lng) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
            }
        });
        return found;
    }

    /** True when the place lies in the named city or province ("上海" matches "上海市"). */
    public static boolean inRegion(Place place, String region) {
        if (region == null || region.trim().isEmpty()) {
            return true;
        }
        String r = trimSuffix(region.trim());
        return trimSuffix(place.city).equals(r) || trimSuffix(place.province).equals(r)
                || trimSuffix(place.district).equals(r);
    }

    private static String trimSuffix(String name) {
        return name.endsWith("市") || name.endsWith("省") || name.endsWith("区") ? name.substring(0, name.length() - 1) : name;
    }

    /** Places in region whose title, address or category holds the keyword, in table order. */
    public static List<Place> search(String keyword, String region) {
        List<Place> found = new ArrayList<Place>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String k = keyword.trim();
        for (Place place : TABLE) {
            if (inRegion(place, region)
                    && (place.title.contains(k) || place.address.contains(k) || place.category.contains(k))) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * The place an address names: a place whose title or address the text holds wins, then one
     * whose address holds the text, then the first place of the district the text names. Where no
     * place matches, as a geocoder does for an unknown street, the first place of the district the
     * text names in the region (or in the city the text names, without a region), else of that
     * region or city; null when the text and the region name nothing in the table.
     */
    public static Place geocode(String text, String region) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        Place byDistrict = null;
        Place byAddress = null;
        for (Place place : TABLE) {
            if (!inRegion(place, region)) {
                continue;
            }
            if (t.contains(place.title) || t.contains(place.address)) {
                return place;
            }
            if (byAddress == null && place.address.contains(t)) {
                byAddress = place;
            }
            if (byDistrict == null && t.contains(place.district) && t.contains(trimSuffix(place.city))) {
                byDistrict = place;
            }
        }
        if (byAddress != null || byDistrict != null) {
            return byAddress != null ? byAddress : byDistrict;
        }
        Place byCity = null;
        for (Place place : TABLE) {
            boolean named = region == null || region.trim().isEmpty() ? t.contains(trimSuffix(place.city)) : inRegion(place, region);
            if (named && t.contains(place.district)) {
                return place;
            }
            if (byCity == null && named) {
                byCity = place;
            }
        }
        return byCity;
    }
}
