package com.meituan.qcs.r.module.heatmap;

/**
 * The app's settings for the heat map, looked up in the service table.
 */
public interface HeatMapConfig {

    /**
     * The map vendor of the heat map (and of the POI search it opens).
     */
    int getMapType();

    /**
     * The business id under which the heat map's voice prompts play.
     */
    int getVoiceSource();
}
