/*
 * Drives AudioRecorder through sdkCallFunc while Robolectric's AudioRecord shadow supplies chosen
 * samples. The tests check the bytes written, the volume gain and clipping, the refusals in init,
 * and the speech callbacks Lua receives. JsonParser's dictation reading is tested directly.
 */
package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.core.JsonParser;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

/** Jobs 12 and 13: voice recording through AudioRecorder, and its text reaching Lua. */
public class VoiceTest extends GameTestBase {

    /** The microphone hears these samples once, then silence. */
    private static void hear(short[] samples) {
        // A one-element array holds the read position, so the anonymous source can advance it
        // across calls.
        final int[] next = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                // Once the samples run out, n is 0. The recorder then keeps reading empty buffers
                // and writes nothing more, so the file holds exactly the samples heard.
                int n = Math.min(size, samples.length - next[0]);
                System.arraycopy(samples, next[0], data, offset, n);
                next[0] += n;
                return n;
            }
        });
    }

    private static short[] samplesOf(byte[] pcm) {
        short[] samples = new short[pcm.length / 2];
        // Little-endian, the byte order AudioRecorder writes.
        ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    /** Records until the file holds the expected number of bytes, then stops. */
    private File record(int bytes) throws Exception {
        File file = new File(app.getFilesDir(), "voice.pcm");
        // The path goes in the string argument and the rate in the int argument.
        assertEquals(1, sdk("audioInit", file.getPath(), 16000, ""));
        assertEquals(1, sdk("audioStart"));
        assertEquals(1, sdk("audioIsRecording"));
        // A second start while recording must be refused.
        assertEquals(0, sdk("audioStart"));
        // The worker thread writes the file, so the test polls up to 500 times 10 ms, about five
        // seconds, for the expected size.
        for (int i = 0; i < 500 && file.length() < bytes; i++) {
            Thread.sleep(10);
        }
        return file;
    }

    @Test
    public void recordedSpeechIsRecognisedAndItsTextReachesLua() throws Exception {
        // The UTF-8 of this text is 6+1+6+1 = 14 bytes, an even count, so it fits 7 whole samples.
        // At volume 100 they come back unchanged.
        byte[] speech = "你好\nworld!\n".getBytes(StandardCharsets.UTF_8);
        hear(samplesOf(speech));
        File file = record(speech.length);
        sdk("audioStop");
        assertEquals(0, sdk("audioIsRecording"));
        assertArrayEquals(speech, Files.readAllBytes(file.toPath()));
        assertEquals("callBackSpeech(0, 你好world!)", lastLua());
    }

    @Test
    public void volumeIsAGainOnEverySampleClippedTo16Bits() throws Exception {
        sdk("audioSetVolume", "", 200, "");
        try {
            assertEquals(200, sdk("audioGetVolume"));
            hear(new short[] {0x1A30, 20000});
            File file = record(4);
            sdk("audioStop");
            // 0x1A30 is 6704, doubled to 13408, which is 0x3460. 20000 doubled is 40000, above
            // 32767, so it is clipped to Short.MAX_VALUE.
            assertArrayEquals(new short[] {0x3460, Short.MAX_VALUE}, samplesOf(Files.readAllBytes(file.toPath())));
        } finally {
            // The recorder is a singleton, so the gain is reset here or it would carry into later
            // tests.
            sdk("audioSetVolume", "", 100, "");
        }
    }

    @Test
    public void audioInitRefusesAnEmptyPathOrABadRate() {
        assertEquals(0, sdk("audioInit", "", 16000, ""));
        // Rate 0 has no valid minimum buffer size, so init answers 0.
        assertEquals(0, sdk("audioInit", new File(app.getFilesDir(), "v.pcm").getPath(), 0, ""));
    }

    @Test
    public void silenceOrALostFileReachLuaAsFailures() throws Exception {
        // No samples give an empty file, which Lua is expected to hear as code 10118.
        hear(new short[0]);
        record(0);
        sdk("audioStop");
        assertTrue(lastLua(), lastLua().startsWith("callBackSpeech(10118, "));
        // The file is deleted before stop, and Lua is expected to hear code -1 instead.
        record(0).delete();
        sdk("audioStop");
        assertTrue(lastLua(), lastLua().startsWith("callBackSpeech(-1, "));
    }

    @Test
    public void dictationResultTextIsTheFirstCandidateOfEachWord() {
        // Only the first candidate of each word counts, so "b" is dropped and the result is "ac".
        assertEquals("ac", JsonParser.parseIatResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"a\"},{\"w\":\"b\"}]},{\"cw\":[{\"w\":\"c\"}]}]}"));
        assertEquals("", JsonParser.parseIatResult("not json"));
    }
}
