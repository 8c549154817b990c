package minerix.com.commonmodule.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The request and response encodings the HTTP protocol rests on (word values, base64 in forms). */
public class UrlCodecTest {

    @Test
    public void jsonValuesAreEncodedAndDecodedForTheWord() {
        assertEquals("say %22hi%22 \\\\n", UrlCodec.encodeJsonString("say \"hi\" \\n"));
        // a decoded value is ready for Gson: quotes come back escaped, backslashes doubled
        assertEquals("{\"a\":\"x\\\"y\\\\z\"}", UrlCodec.decodeJsonString("{\"a\":\"x%22y\\z\"}"));
    }

    @Test
    public void base64CharsSurviveAForm() {
        String b64 = "ab+c/d==";
        assertEquals("ab%2Bc%2Fd%3D%3D", UrlCodec.encodeBase64Chars(b64));
        assertEquals(b64, UrlCodec.decodeBase64Chars(UrlCodec.encodeBase64Chars(b64)));
    }
}
