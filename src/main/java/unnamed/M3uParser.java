/*
 * Turns M3U playlist lines, fed one at a time to a, into Channel objects appended to a shared
 * list. The caller-supplied Ref holders carry state between calls: the playlist's guide URL, the
 * pending #EXTINF line, the options gathered since that line and a running channel index. Lines
 * must arrive in playlist order. An #EXTINF line opens an entry, and #EXTVLCOPT and #EXTGRP lines
 * add options to it. The next non-tag, non-empty line is taken as the entry's stream address; it
 * builds the channel and clears the pending state.
 */
package unnamed;

import com.selsavel.player.data.model.Channel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import kotlin.jvm.internal.Ref;
import kotlin.text.MatchResult;

public final class M3uParser implements sd0 {
    public final Ref.ObjectRef headerHolder;
    public final Ref.ObjectRef lineHolder;
    public final Ref.ObjectRef optionsHolder;
    public final Ref.IntRef indexCounter;
    public final ArrayList channels;

    public M3uParser(Ref.ObjectRef headerHolder, Ref.ObjectRef lineHolder, Ref.ObjectRef optionsHolder, Ref.IntRef indexCounter, ArrayList channels) {
        this.headerHolder = headerHolder;
        this.lineHolder = lineHolder;
        this.optionsHolder = optionsHolder;
        this.indexCounter = indexCounter;
        this.channels = channels;
    }

    @Override
    public final Object a(Object p) {
        String str = (String) p;
        ConcurrentHashMap concurrentHashMap = M3uPlaylist.attributePatterns;
        str = tp1.u1(str).toString();
        if (bq1.W0(str, "#EXTM3U", false)) {
            String tvgUrl = M3uPlaylist.attribute(str, "url-tvg");
            String url = (tvgUrl != null ? tvgUrl : M3uPlaylist.attribute(str, "x-tvg-url"));
            this.headerHolder.element = url;
            return zz1.a;
        }
        if (bq1.W0(str, "#EXTINF:", false)) {
            this.lineHolder.element = str;
            // A new #EXTINF replaces any pending one and starts fresh options, so an earlier entry
            // that never got a stream line is dropped.
            this.optionsHolder.element = new LinkedHashMap();
            return zz1.a;
        }
        if (bq1.W0(str, "#EXTVLCOPT:", false)) {
            String line = tp1.u1(tp1.l1(str, "#EXTVLCOPT:")).toString();
            int index = tp1.d1(line, '=', 0, 6);
            // The option is stored only when index is positive. The key is the text before index
            // and the value the text after it; a later option with the same key overwrites the
            // earlier one.
            if (index > 0) {
                Map options = (Map) this.optionsHolder.element;
                String key = line.substring(0, index);
                key = tp1.u1(key).toString();
                p = line.substring(index + 1);
                p = tp1.u1((String) p).toString();
                options.put(key, p);
            }
            return zz1.a;
        }
        if (bq1.W0(str, "#EXTGRP:", false)) {
            Map map = (Map) this.optionsHolder.element;
            p = tp1.u1(tp1.l1(str, "#EXTGRP:")).toString();
            map.put("extgrp", p);
            return zz1.a;
        }
        // This return leaves the pending entry in place, so empty lines and comments between
        // #EXTINF and the stream line don't lose it.
        if (str.length() <= 0 || bq1.W0(str, "#", false)) {
            return zz1.a;
        }
        String extinf = (String) this.lineHolder.element;
        // A stream line with no pending #EXTINF adds no channel, but it still reaches the reset
        // below, which discards the options gathered so far.
        if (extinf != null) {
            Map options = (Map) this.optionsHolder.element;
            Ref.IntRef index = this.indexCounter;
            int currentIndex = index.element;
            String tvgId = M3uPlaylist.attribute(extinf, "tvg-id");
            String tvgName = M3uPlaylist.attribute(extinf, "tvg-name");
            String tvgLogo = M3uPlaylist.attribute(extinf, "tvg-logo");
            String groupTitle = M3uPlaylist.attribute(extinf, "group-title");
            String groupTitle2 = groupTitle != null ? groupTitle : (String) options.get("extgrp");
            String catchup = M3uPlaylist.attribute(extinf, "catchup");
            if (catchup == null) {
                catchup = M3uPlaylist.attribute(extinf, "catchup-type");
            }
            String catchupSource = M3uPlaylist.attribute(extinf, "catchup-source");
            String timeshiftStr = M3uPlaylist.attribute(extinf, "timeshift");
            String catchupDaysStr = M3uPlaylist.attribute(extinf, "catchup-days");
            Integer timeshiftVal = timeshiftStr != null ? SafeParser.parseInteger(timeshiftStr) : null;
            // timeshift wins when it parses; otherwise catchup-days is used, otherwise 0. For
            // example, timeshift="x" with catchup-days="7" yields 7.
            int timeshift = timeshiftVal != null ? timeshiftVal.intValue() :
                    (catchupDaysStr != null ? SafeParser.parseInteger(catchupDaysStr) : null) != null ? ((Number) SafeParser.parseInteger(catchupDaysStr)).intValue() : 0;
            // A positive timeshift with no catchup value, or with one that fails the g1 check,
            // gets "flussonic".
            if (timeshift > 0 && (catchup == null || tp1.g1(catchup))) {
                catchup = "flussonic";
            }
            int commaIndex = tp1.h1(extinf, ',', 0, 6);
            String channelName;
            // The text after the comma wins, then tvg-name, then a generated name such as "Channel
            // 3" when the index is 3.
            if (commaIndex >= 0) {
                channelName = tp1.u1(extinf.substring(commaIndex + 1)).toString();
            } else if (tvgName == null) {
                channelName = "Channel " + currentIndex;
            } else {
                channelName = tvgName;
            }
            String userAgent = (String) options.get("http-user-agent");
            String referer = (String) options.get("http-referrer");
            // The "http-referrer" spelling is tried before "http-referer".
            if (referer == null) {
                referer = (String) options.get("http-referer");
            }
            long parsedId = 0L;
            MatchResult match;
            // The id comes from the logo when it matches, otherwise from the stream line.
            if (tvgLogo != null && (match = M3uPlaylist.logoIdRegex.find(tvgLogo, 0)) != null) {
                // Once the logo matches, the stream line is not tried, even if group 1 does not
                // parse; parsedId then stays 0.
                Long parsed = SafeParser.parseLong((String) ((List) match.getGroupValues()).get(1));
                if (parsed != null) {
                    parsedId = parsed.longValue();
                }
            } else {
                MatchResult lineMatch = M3uPlaylist.streamIdRegex.find(str, 0);
                if (lineMatch != null) {
                    Long parsed = SafeParser.parseLong((String) ((List) lineMatch.getGroupValues()).get(1));
                    if (parsed != null) {
                        parsedId = parsed.longValue();
                    }
                }
            }
            Channel channel = new Channel(0L, currentIndex, channelName, tvgLogo, str, groupTitle2 == null ? "" : groupTitle2, tvgId != null ? tvgId : tvgName != null ? tvgName : channelName, catchup, catchupSource, timeshift, userAgent, referer, null, false, parsedId, false, 0, 0);
            this.channels.add(channel);
            // The index advances only when a channel is added, so the indices stay consecutive.
            index.element++;
        }

        // The pending state is reset after every stream line, so options from one entry never
        // carry over to the next.
        this.lineHolder.element = null;
        this.optionsHolder.element = new LinkedHashMap();
        return zz1.a;
    }
}
