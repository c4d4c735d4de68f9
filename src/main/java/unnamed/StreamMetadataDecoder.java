/*
 * Turns a metadata ByteBuffer into a MediaItemInfo holding one StreamInfo with the title, the URL
 * and a copy of the raw bytes. The text is decoded as UTF-8 first and as ISO-8859-1 if that fails;
 * each decoder is reset and the buffer rewound after use. The decoded text is then scanned with
 * KEY_VALUE_PATTERN for the two keys.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Декодер метаданных потока: извлекает StreamTitle и StreamUrl из пар ключ='значение';.
 * Текст читается как UTF-8, при ошибке — как ISO-8859-1; сырые байты сохраняются всегда.
 */
public final class StreamMetadataDecoder extends CloseHelper {

    public final CharsetDecoder utf8Decoder = StandardCharsets.UTF_8.newDecoder();
    public final CharsetDecoder latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();

    @Override
    public MediaItemInfo decode(MetadataBuffer chunkHeader, ByteBuffer buffer) {
        CharsetDecoder latin1 = this.latin1Decoder;
        CharsetDecoder utf8 = this.utf8Decoder;

        String decoded = null;

        // попытка декодировать в UTF-8
        try {
            // Decoding consumes the buffer. The finally blocks rewind it so that the raw copy
            // below starts at position 0 and covers everything up to the limit.
            decoded = utf8.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            // fallback в ISO-8859-1
            utf8.reset();
            ((Buffer) buffer).rewind();
            try {
                decoded = latin1.decode(buffer).toString();
            } catch (CharacterCodingException e2) {
                // текст не декодирован, остаются только сырые байты
            } finally {
                latin1.reset();
                ((Buffer) buffer).rewind();
            }
        } finally {
            utf8.reset();
            ((Buffer) buffer).rewind();
        }

        // сырые байты для StreamInfo
        byte[] raw = new byte[buffer.limit()];
        buffer.get(raw);

        if (decoded == null) {
            MetadataEntry[] entries = new MetadataEntry[] { new StreamInfo(null, null, raw) };
            return new MediaItemInfo(entries);
        }

        String streamTitle = null;
        String streamUrl = null;
        // KEY_VALUE_PATTERN is compiled with flag 32, Pattern.DOTALL, so values may span line
        // breaks. Its lazy groups stop at the first "='" and the first "';".
        Matcher matcher = KEY_VALUE_PATTERN.matcher(decoded);
        int lastEnd = 0;
        while (true) {
            // find(lastEnd) resumes after the previous match; when a key repeats, the later value
            // wins.
            if (!matcher.find(lastEnd)) break;
            String key = matcher.group(1);
            String value = matcher.group(2);
            // ключ сравнивается в нижнем регистре
            if (key != null) {
                String lower = CommonUtils.lowercase(key);
                lower.getClass();
                // For example, "StreamTitle='Song';StreamUrl='x';" gives the title Song and the
                // URL x. Other keys are ignored, and a missing key leaves its value null.
                if (lower.equals("streamurl")) {
                    streamUrl = value;
                } else if (lower.equals("streamtitle")) {
                    streamTitle = value;
                }
            }
            lastEnd = matcher.end();
        }

        MetadataEntry[] entries = new MetadataEntry[] { new StreamInfo(streamTitle, streamUrl, raw) };
        return new MediaItemInfo(entries);
    }

    /** Паттерн извлечения пар «ключ='значение';». */
    public static final Pattern KEY_VALUE_PATTERN = Pattern.compile("(.+?)='(.*?)';", 32);
}
