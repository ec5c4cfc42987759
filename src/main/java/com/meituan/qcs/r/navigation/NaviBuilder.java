package com.meituan.qcs.r.navigation;

import com.meituan.qcs.r.module.map.menu.api.MapMenuItem;
import com.meituan.qcs.r.navigation.core.TtsPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one navigation session, filled in by the screen before the session is created.
 * The session reads the menu's visibility listeners and the lock config; the engine settings
 * (route, guidance, camera, map, voice) and the menu's click listeners are kept, but nothing reads
 * them yet.
 */
public final class NaviBuilder {
    public final NaviOptions naviOptions = new NaviOptions();
    public final MapOptions mapOptions = new MapOptions();
    public final VoiceOptions voiceOptions = new VoiceOptions();
    public final MenuOptions menuOptions = new MenuOptions();
    public final LockConfig lockConfig = new LockConfig();

    /**
     * Engine settings of route, guidance and camera.
     */
    public static final class NaviOptions {
        public final List<Object> configs = new ArrayList<>();

        public NaviOptions set(Object config) {
            if (config != null) {
                configs.add(config);
            }
            return this;
        }
    }

    /**
     * Map settings and the map's scale.
     */
    public static final class MapOptions {
        public Object mapConfig;
        public double scale = 1.0d;

        public MapOptions set(Object mapConfig) {
            this.mapConfig = mapConfig;
            return this;
        }

        public MapOptions set(double scale) {
            this.scale = scale;
            return this;
        }
    }

    /**
     * Voice settings and the player that speaks the session's messages.
     */
    public static final class VoiceOptions {
        public Object voiceConfig;
        public TtsPlayer ttsPlayer;
        public Object voiceCallback;

        public VoiceOptions setVoiceConfig(Object voiceConfig) {
            this.voiceConfig = voiceConfig;
            return this;
        }

        public VoiceOptions setTtsPlayer(TtsPlayer ttsPlayer) {
            this.ttsPlayer = ttsPlayer;
            return this;
        }

        public VoiceOptions setVoiceCallback(Object voiceCallback) {
            this.voiceCallback = voiceCallback;
            return this;
        }
    }

    /**
     * Listeners of the map menu's items.
     */
    public static final class MenuOptions {
        public final List<MapMenuItem.OnClickListener> clickListeners = new ArrayList<>();
        public final List<MapMenuItem.OnVisibilityListener> visibilityListeners = new ArrayList<>();

        public MenuOptions addListener(MapMenuItem.OnClickListener l) {
            if (l != null && !clickListeners.contains(l)) {
                clickListeners.add(l);
            }
            return this;
        }

        public MenuOptions addListener(MapMenuItem.OnVisibilityListener l) {
            if (l != null && !visibilityListeners.contains(l)) {
                visibilityListeners.add(l);
            }
            return this;
        }
    }

    /**
     * Whether the camera is kept fitted to the route (MapRectMonitor).
     */
    public static final class LockConfig {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public LockConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
