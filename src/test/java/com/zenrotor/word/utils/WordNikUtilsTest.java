package com.zenrotor.word.utils;

import com.zenrotor.word.data.WordExplainBean;
import com.zenrotor.word.stub.DictionaryServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DictionGroup's path: WordNikUtils fetches, JsonUtils.parseJson reads; empty means "Network Error.". */
public class WordNikUtilsTest {
    private static DictionaryServer server;
    private static String defaultUrl;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = new DictionaryServer(0);
        // serviceUrl is static and shared beyond this class, so its value is kept to be put back
        // in stopStandIn.
        defaultUrl = WordNikUtils.serviceUrl;
        WordNikUtils.serviceUrl = server.getBaseUrl();
    }

    @AfterClass
    public static void stopStandIn() {
        WordNikUtils.serviceUrl = defaultUrl;
        server.stop();
    }

    private static List<WordExplainBean> explain(String word) {
        WordNikUtils utils = new WordNikUtils();
        utils.setWord(word);
        return JsonUtils.parseJson(utils.getExplain());
    }

    @Test
    public void definesPhoto() {
        List<WordExplainBean> list = explain("PHOTO");
        assertFalse(list.isEmpty());
        // The explanation must start with ".(noun)" followed by a word character. It is also
        // passed as the message, so a failure shows the text that was received.
        assertTrue(list.get(0).getExplain(), list.get(0).getExplain().matches("\\.\\(noun\\)\\w.*"));
    }

    @Test
    public void nonWordGivesNetworkError() {
        assertTrue(explain("QZXVBQ").isEmpty());
    }

    @Test
    public void serviceDownGivesNetworkError() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        // Binding port 0 on loopback and closing at once gives a port that was free a moment ago.
        // Nothing listens there, so the connection is refused.
        socket.close();
        WordNikUtils.serviceUrl = "http://127.0.0.1:" + port;
        try {
            assertTrue(explain("PHOTO").isEmpty());
        } finally {
            WordNikUtils.serviceUrl = server.getBaseUrl();
        }
    }
}
