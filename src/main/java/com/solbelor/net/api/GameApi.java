/*
 * Client for the game server's JSON API, reached through one shared instance. Each method builds a
 * JSON request and posts it through the RequestSender under an endpoint name. Calls with results
 * parse the JSON reply into model objects or a number, and each call waits for that reply before
 * returning. URI, I/O and JSON failures, including a reply that lacks a field, all surface as
 * ApiException, so callers handle one checked type.
 */
package com.solbelor.net.api;

import com.solbelor.net.RequestSender;
import com.solbelor.net.api.model.AdConfig;
import com.solbelor.net.api.model.GameInfo;
import com.solbelor.net.api.model.TopScore;
import com.solbelor.net.config.ServerConfig;
import com.solbelor.net.error.ApiException;
import com.solbelor.net.http.HttpRequestSender;
import com.solbelor.net.util.TokenUtil;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameApi {
	/**
	 * Built once when the class loads, with the default ServerConfig, so every caller shares one
	 * sender.
	 */
	public static GameApi instance = new GameApi(
			new ServerConfig());
	/**
	 * Also read directly when building flag image links from the base URL.
	 */
	protected ServerConfig config;

	protected RequestSender sender;

    /**
     * A URI error from HttpRequestSender is printed rather than rethrown, which leaves sender
     * unset.
     */
    private GameApi(ServerConfig serverConfig) {
        this.config = serverConfig;
        try {
            this.sender = new HttpRequestSender(this.config);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

	/**
	 * The timestamp field carries the exact date string the token is computed from; the server's
	 * reply is not read.
	 */
	public final void createGameUser(String userName, String labelName) throws ApiException {
		try {
			JSONObject jsonobject = new JSONObject();
			String date = new Date().toString();
			String token = TokenUtil.generateToken("", date);

			jsonobject.put("username", userName);
			jsonobject.put("labelName", labelName);
			jsonobject.put("timestamp", date);
			jsonobject.put("token", token);

			this.sender.post("creategameuser", jsonobject.toString());
		} catch (URISyntaxException e) {
			throw new ApiException(e);
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	/**
	 * Sends two times: timestamp is the Date text the token is computed from, while dateTime is
	 * epoch milliseconds; the reply is not read.
	 */
	public final void submitGameScore(String userName, String packageName,
			int score, String locale, String imei) throws ApiException {
		try {
			JSONObject request = new JSONObject();
			String timestamp = new Date().toString();
			String token = TokenUtil.generateToken("", timestamp);
			request.put("imei", imei);
			request.put("timestamp", timestamp);
			request.put("token", token);
			request.put("userName", userName);
			request.put("packageName", packageName);
			request.put("score", score);
			request.put("dateTime", System.currentTimeMillis());
			request.put("locale", locale);
			this.sender.post("submitgamescore",
					request.toString());
		} catch (URISyntaxException e) {
			throw new ApiException(e);
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

    /**
     * Posts an empty body and expects a "results" array whose entries each carry all nine fields;
     * one missing or mistyped field raises JSONException, and the whole list is lost as
     * ApiException.
     */
    public final List getGameList() throws ApiException {
        LinkedList games = new LinkedList();
        try {
            String response = this.sender.post("getgamelist", "");
            JSONArray results = new JSONObject(response).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.getJSONObject(i);
                GameInfo gameInfo = new GameInfo();
                gameInfo.labelName = item.getString("labelName");
                gameInfo.packageName = item.getString("packageName");
                gameInfo.iconLink = item.getString("iconLink");
                gameInfo.downloadUri = item.getString("downloadURI");
                gameInfo.desc = item.getString("desc");
                gameInfo.isHot = item.getBoolean("isHot");
                gameInfo.isOwn = item.getBoolean("isOwn");
                gameInfo.downloadCnt = item.getInt("downloadCnt");
                gameInfo.clickCnt = item.getInt("clickCnt");
                games.add(gameInfo);
            }
        } catch (URISyntaxException e) {
            throw new ApiException(e);
        } catch (IOException e) {
            throw new ApiException(e);
        } catch (JSONException e) {
            throw new ApiException(e);
        }
        return games;
    }

	/**
	 * The reply must hold an integer "rank", which is returned as is.
	 */
	public final int getRank(String packageName, int score) throws ApiException {
		try {
			JSONObject request = new JSONObject();
			request.put("packageName", packageName);
			request.put("score", score);
			String response = this.sender.post("getrank",
					request.toString());
			JSONObject result = new JSONObject(response);
			return result.getInt("rank");
		} catch (URISyntaxException e) {
			throw new ApiException(e);
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	/**
	 * Asks for a page of at most 8 entries, starting at offset, and turns each result into a
	 * TopScore.
	 */
	public final List getGameTopScores(String gameName, int offset) throws ApiException {
		LinkedList topScores = new LinkedList();
		try {
			JSONObject request = new JSONObject();
			request.put("gameName", gameName);
			request.put("length", 8);
			request.put("offset", offset);
			String response = this.sender.post("getgametopscores",
					request.toString());
			JSONArray results = new JSONObject(response)
					.getJSONArray("results");

			for (int i = 0; i < results.length(); i++) {
				JSONObject item = results
						.getJSONObject(i);
				TopScore topScore = new TopScore();
				topScore.userName = item.getString("userName");
				topScore.packageName = item
						.getString("packageName");
				topScore.score = item.getInt("score");
				topScore.dateTime = item.getLong("dateTime");
				// The locale also names the flag image: "US" gives the base URL plus
				// "flags/us.png", and an empty locale gives an empty link.
				topScore.locale = item.getString("locale");
				// The flag image is named after the score's country code; no country, no flag.
				topScore.flagLink = topScore.locale.length() == 0 ? ""
						: config.getBaseUrl() + "flags/" + topScore.locale.toLowerCase() + ".png";
				topScores.add(topScore);
			}
			return topScores;
		} catch (URISyntaxException e) {
			throw new ApiException(e);
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	public final void increaseGameClickCount(String packageName) throws ApiException {
		try {
			JSONObject request = new JSONObject();
			request.put("packageName", packageName);
			this.sender.post("increasegameclickcnt",
					request.toString());
		} catch (URISyntaxException e) {
			throw new ApiException(e);
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	/**
	 * Always returns an AdConfig; when the server reports version 0, only version is filled and
	 * the other fields keep their AdConfig defaults.
	 */
	public final AdConfig loadAds(boolean isPortrait) throws ApiException {
		AdConfig result = new AdConfig();
		try {
			JSONObject request = new JSONObject();
			request.put("isPortrait", isPortrait);

			String response = this.sender.post("loadads", request.toString());
			JSONObject responseJson = new JSONObject(response);

			result.version = responseJson.getInt("version");
			// Version 0 means no ads to show
			if (result.version != 0) {
				result.numberOfImages = responseJson
						.getInt("numberofimages");
				result.fps = responseJson.getInt("fps");
				result.marketLink = responseJson.getString("marketlink");

				result.imageLinks = new LinkedList<String>();
				JSONArray imageLinks = responseJson
						.getJSONArray("imagelinks");
				// Each imagelinks element is an object whose "imagelink" string is added in array
				// order; numberofimages is read separately and not checked against this count.
				for (int i = 0; i < imageLinks.length(); i++) {
					JSONObject imageLink = imageLinks
							.getJSONObject(i);
					result.imageLinks.add(imageLink
							.getString("imagelink"));
				}
			}
			return result;
		} catch (URISyntaxException e) {
			throw new ApiException(e);
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	/**
	 * Fire-and-forget event record; only the event name is sent and the reply is not read.
	 */
	public final void logEvent(String eventName) throws ApiException {
		try {
			JSONObject request = new JSONObject();
			request.put("eventname", eventName);
			this.sender.post("eventlog",
					request.toString());
		} catch (URISyntaxException e) {
			throw new ApiException(e);
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	/**
	 * Forwards the values unchanged and attaches no token or timestamp, unlike createGameUser and
	 * submitGameScore.
	 */
	public final void submitAnalyticRecords(String packageName, String imei,
			String gmt, long duration, long startTime, String paramString) throws ApiException {
		try {
			JSONObject request = new JSONObject();
			request.put("packageName", packageName);
			request.put("imei", imei);
			request.put("gmt", gmt);
			request.put("duration", duration);
			request.put("startTime", startTime);
			request.put("paramString", paramString);
			this.sender.post("submitAnalyticRecords",
					request.toString());
		} catch (URISyntaxException e) {
			throw new ApiException(e);
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}
}
