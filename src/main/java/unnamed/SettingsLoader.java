package unnamed;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;

/**
 * Reads SurveillanceSettings from the preferences, with a default for each absent key.
 */
public final class SettingsLoader {
  public static final String PREFERENCES_NAME = "settings";

  public static SurveillanceSettings load(SharedPreferences prefs) {
    return new SurveillanceSettings(
        prefs.getFloat("face_detection_threshold", 0.6f),
        prefs.getLong("detection_cooldown", 30000L),
        prefs.getString("telegram_chat_id", ""),
        prefs.getString("telegram_bot_token", ""),
        prefs.getLong("recording_duration", 60000L),
        prefs.getInt("recording_limit", 10),
        prefs.getInt("camera_facing", CameraCharacteristics.LENS_FACING_BACK));
  }
}
