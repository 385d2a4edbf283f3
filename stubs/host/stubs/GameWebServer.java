/*
 * Stand-in for the game's web server (the pages at http://203.0.113.10:5501/), which is not
 * rebuilt: an HTTP server on loopback at the JVM's http.proxyPort, so the game's requests for the
 * fixed address come here as to a proxy and that address is never called. It keeps the ranks and
 * gifts sent to it and answers the read pages from them; notice.asp answers the notice it was
 * given: the number of digits of the version, the version, then the html.
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class GameWebServer extends LoopbackServer {
    /** A kept rank: player, ranking kind, score and the data sent with it. */
    private static final class Rank {
        final String player;
        final String kind;
        final int score;
        final String data;

        Rank(String player, String kind, int score, String data) {
            this.player = player;
            this.kind = kind;
            this.score = score;
            this.data = data;
        }

        @Override
        public String toString() {
            return player + ":" + kind + ":" + score + ":" + data;
        }
    }

    private final int mNoticeVersion;
    private final String mNoticeHtml;
    private final List<Rank> mRanks = new ArrayList<Rank>();
    private final Map<String, List<String>> mGifts = new HashMap<String, List<String>>();
    private final Set<String> mDailyTaken = new HashSet<String>();
    private final Random mRandom = new Random();
    /** Each request served: its path and query, in the order served. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public GameWebServer(int noticeVersion, String noticeHtml) throws IOException {
        super("http.proxyPort");
        mNoticeVersion = noticeVersion;
        mNoticeHtml = noticeHtml;
        start();
    }

    /**
     * One request a connection. The request line names the whole URL, as to a proxy; the query is
     * taken as it was sent, since the game sends characters that a strict URI parser refuses.
     */
    @Override
    void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String target = in.readLine().split(" ")[1];
        String header;
        do {
            header = in.readLine();
        } while (header != null && !header.isEmpty());
        int pathStart = target.startsWith("http://") ? target.indexOf('/', "http://".length()) : 0;
        int queryStart = target.indexOf('?');
        String path = queryStart < 0 ? target.substring(pathStart) : target.substring(pathStart, queryStart);
        String query = queryStart < 0 ? "" : target.substring(queryStart + 1);
        requests.add(path + "?" + query);
        String answer;
        synchronized (this) {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), parse(query));
        }
        byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(((answer == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private String answer(String page, Map<String, String> q) {
        String player = q.get("nn");
        switch (page) {
            case "notice.asp": {
                String version = Integer.toString(mNoticeVersion);
                return version.length() + version + mNoticeHtml;
            }
            case "setRanks.asp": {
                Rank rank = new Rank(player, q.get("mini"), Integer.parseInt(q.get("s")), q.get("f"));
                mRanks.add(rank);
                return Integer.toString(ranking(rank.kind).indexOf(rank) + 1);
            }
            case "getRanks.asp": {
                String kind = q.get("idx");
                return join(ranking("all".equals(kind) ? null : kind));
            }
            case "insertgift.asp": {
                List<String> gifts = mGifts.computeIfAbsent(player, k -> new ArrayList<String>());
                gifts.add(q.get("gg"));
                return Integer.toString(gifts.size());
            }
            case "gift2.asp":
                return join(mGifts.getOrDefault(player, Collections.<String>emptyList()));
            case "getDaily.asp":
                return mDailyTaken.add(player + "@" + LocalDate.now()) ? "1" : "0";
            case "getGaCha0.asp":
            case "getGaCha1.asp":
            case "getGaCha2.asp":
                return q.get("type") + ":" + mRandom.nextInt(10);
            case "getwin.asp": {
                List<Rank> all = ranking(null);
                return all.isEmpty() ? "" : all.get(0).toString();
            }
            default:
                return null;
        }
    }

    /** The kept ranks of one kind, or of every kind for null, best score first. */
    private List<Rank> ranking(String kind) {
        List<Rank> ranks = new ArrayList<Rank>();
        for (Rank rank : mRanks) {
            if (kind == null || kind.equals(rank.kind)) {
                ranks.add(rank);
            }
        }
        ranks.sort((a, b) -> Integer.compare(b.score, a.score));
        return ranks;
    }

    private static String join(List<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            sb.append(sb.length() == 0 ? "" : "|").append(item);
        }
        return sb.toString();
    }
}
