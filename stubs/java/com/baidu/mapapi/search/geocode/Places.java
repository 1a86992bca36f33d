/*
 * Part of the stand-in for the Baidu search SDK (see GeoCoder): the place list places.txt beside
 * it, and the rules that look addresses up in it and name points by it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Places {

    /** Farther than this (metres) from every place, a point has no address. */
    static final double FOUND_WITHIN = 50_000;
    /** The places within this many metres of a point are listed around it. */
    static final double NEARBY = 3_000;

    private static final class Place {
        String name, address, province, city, district, street;
        LatLng location;
    }

    private static List<Place> places;

    private static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("places.txt");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\t");
                    Place place = new Place();
                    place.name = f[0];
                    place.address = f[1];
                    place.province = f[2];
                    place.city = f[3];
                    place.district = f[4];
                    place.street = f[5];
                    place.location = new LatLng(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
                    list.add(place);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = list;
        }
        return places;
    }

    /**
     * The place the text names best: its own name or address counts most, then the district, the
     * city and the province it names. A city in the option keeps the search within that city.
     * Ties go to the place listed first.
     */
    static GeoCodeResult geocode(GeoCodeOption option) {
        String text = option.address.trim();
        Place best = null;
        int bestScore = 0;
        for (Place place : places()) {
            if (!option.city.isEmpty() && !place.city.startsWith(shortName(option.city))) {
                continue;
            }
            int score = 0;
            if (!text.isEmpty() && (text.contains(place.name) || place.name.contains(text)
                    || text.contains(place.address) || place.address.contains(text))) {
                score += 8;
            }
            score += names(text, place.district) ? 4 : 0;
            score += names(text, place.city) ? 2 : 0;
            score += names(text, place.province) ? 1 : 0;
            if (score > bestScore) {
                best = place;
                bestScore = score;
            }
        }
        GeoCodeResult result = new GeoCodeResult();
        if (best == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = best.location;
            result.address = fullAddress(best);
        }
        return result;
    }

    /**
     * The point's address is that of the nearest place, within FOUND_WITHIN; the places within
     * NEARBY come with it, nearest first.
     */
    static ReverseGeoCodeResult reverse(LatLng point) {
        List<Place> sorted = new ArrayList<>(places());
        sorted.sort(Comparator.comparingDouble(place -> distance(point, place.location)));
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = point;
        Place nearest = sorted.get(0);
        if (distance(point, nearest.location) > FOUND_WITHIN) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.address = fullAddress(nearest);
        result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        result.addressDetail.province = nearest.province;
        result.addressDetail.city = nearest.city;
        result.addressDetail.district = nearest.district;
        result.addressDetail.street = nearest.street;
        result.poiList = new ArrayList<>();
        for (Place place : sorted) {
            if (distance(point, place.location) <= NEARBY) {
                PoiInfo poi = new PoiInfo();
                poi.name = place.name;
                poi.address = place.address;
                poi.city = place.city;
                poi.location = place.location;
                result.poiList.add(poi);
            }
        }
        return result;
    }

    /** Whether the text names a region, in full ("深圳市") or short ("深圳"). */
    private static boolean names(String text, String region) {
        return text.contains(region) || text.contains(shortName(region));
    }

    /** The region's name without its last character (省, 市, 区...) when that leaves two or more. */
    private static String shortName(String region) {
        return region.length() > 2 ? region.substring(0, region.length() - 1) : region;
    }

    private static String fullAddress(Place place) {
        String province = place.province.equals(place.city) ? "" : place.province;
        return province + place.city + place.district + place.street;
    }

    /** Metres between two points on the earth (haversine). */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
