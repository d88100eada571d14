package bralatec.ruanmeng.music_vocalmate.base;

import bralatec.ruanmeng.music_vocalmate.TestServer;

/** Robolectric's test application (found by its name): the replacement server is up before the app starts. */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // Touching SERVER runs TestServer's static start, so the server listens before
        // BaseApplication sends anything.
        TestServer.SERVER.baseUrl();
        super.onCreate();
    }
}
