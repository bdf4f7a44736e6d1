package com.solbelor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the studio's game-box server (an outside service), on loopback. It answers the
 * nine paths GameApi posts to, keeps users, scores, clicks and analytics in memory, and serves
 * the game list, the ad config (gamebox-data.json) and the images beside this file.
 * Start alone: see README ("Game-box server stand-in").
 */
public final class GameBoxServer {
	private static final String ROOT = "/gamebox-server/";

	private final HttpServer http;
	private final File dir;
	private final JSONObject data;
	private final Map<String, String> users = new HashMap<String, String>();
	private final List<JSONObject> scores = new ArrayList<JSONObject>();
	private final List<String> events = new ArrayList<String>();
	/** Analytics records as received. */
	public final List<JSONObject> analytics = new CopyOnWriteArrayList<JSONObject>();
	/** Paths asked for, in order (the runner prints them). */
	public final List<String> calls = new CopyOnWriteArrayList<String>();

	/**
	 * Starts serving on the loopback port (0 picks a free one), with data read from dir.
	 */
	public GameBoxServer(int port, File dir) throws IOException, JSONException {
		this.dir = dir;
		data = new JSONObject(new String(Files.readAllBytes(
				new File(dir, "gamebox-data.json").toPath()), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(ROOT, this::handle);
		http.start();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(ROOT.length());
		calls.add(name);
		int status = 200;
		byte[] out;
		try {
			if (name.startsWith("images/") || name.startsWith("flags/")) {
				// One flag image stands for every country.
				File f = new File(dir, name.startsWith("flags/") ? "images/flag.png" : name);
				out = Files.readAllBytes(f.toPath());
				ex.getResponseHeaders().set("Content-Type", "image/png");
			} else {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JSONObject res = answer(name, body.isEmpty() ? new JSONObject() : new JSONObject(body));
				out = res.toString().getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "text/json; charset=UTF-8");
			}
		} catch (NoSuchFileException e) {
			status = 404;
			out = new byte[0];
		} catch (JSONException | IllegalArgumentException e) {
			status = 400;
			out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private JSONObject answer(String name, JSONObject req) throws JSONException {
		JSONObject res = new JSONObject();
		switch (name) {
		case "creategameuser":
			users.put(req.getString("username"), req.getString("labelName"));
			break;
		case "submitgamescore":
			req.getString("userName");
			req.getString("packageName");
			req.getInt("score");
			scores.add(req);
			break;
		case "getgamelist":
			JSONArray games = data.getJSONArray("games"), list = new JSONArray();
			for (int i = 0; i < games.length(); i++) {
				JSONObject game = new JSONObject(games.getJSONObject(i).toString());
				game.put("iconLink", getBaseUrl() + game.getString("iconLink"));
				list.put(game);
			}
			res.put("results", list);
			break;
		case "getrank":
			res.put("rank", 1 + board(req.getString("packageName")).stream()
					.filter(s -> s.optInt("score") > req.optInt("score")).count());
			break;
		case "getgametopscores":
			List<JSONObject> board = board(req.optString("gameName", null));
			board.sort(Comparator.comparingInt((JSONObject s) -> -s.optInt("score"))
					.thenComparingLong(s -> s.optLong("dateTime")));
			int offset = req.getInt("offset"), end = Math.min(board.size(), offset + req.getInt("length"));
			JSONArray results = new JSONArray();
			for (int i = offset; i < end; i++) {
				JSONObject s = board.get(i), row = new JSONObject();
				for (String key : new String[] { "userName", "packageName", "score", "dateTime", "locale" }) {
					row.put(key, s.get(key));
				}
				results.put(row);
			}
			res.put("results", results);
			break;
		case "increasegameclickcnt":
			JSONArray all = data.getJSONArray("games");
			for (int i = 0; i < all.length(); i++) {
				JSONObject game = all.getJSONObject(i);
				if (game.getString("packageName").equals(req.getString("packageName"))) {
					game.put("clickCnt", game.getInt("clickCnt") + 1);
				}
			}
			break;
		case "loadads":
			res = new JSONObject(data.getJSONObject("ad").toString());
			JSONArray links = res.optJSONArray("imagelinks");
			for (int i = 0; links != null && i < links.length(); i++) {
				JSONObject link = links.getJSONObject(i);
				link.put("imagelink", getBaseUrl() + link.getString("imagelink"));
			}
			break;
		case "eventlog":
			events.add(req.getString("eventname"));
			break;
		case "submitAnalyticRecords":
			req.getString("packageName");
			req.getLong("startTime");
			analytics.add(req);
			break;
		default:
			throw new IllegalArgumentException("unknown path " + name);
		}
		return res;
	}

	private List<JSONObject> board(String packageName) {
		List<JSONObject> board = new ArrayList<JSONObject>();
		for (JSONObject s : scores) {
			if (s.optString("packageName").equals(packageName)) {
				board.add(s);
			}
		}
		return board;
	}

	/** Arguments: [port (default 8080)] [data folder (default: this file's folder)]. */
	public static void main(String[] args) throws Exception {
		GameBoxServer server = new GameBoxServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				new File(args.length > 1 ? args[1] : "stubs/com/solbelor/server"));
		System.out.println("Serving " + server.getBaseUrl() + " ; run the game with -D"
				+ "gamebox.server.url=" + server.getBaseUrl());
	}
}
