package unnamed;

/**
 * The saved surveillance settings.
 */
public final class SurveillanceSettings {
  public final float faceDetectionThreshold;
  public final long detectionCooldown;
  public final String telegramChatId;
  public final String telegramBotToken;
  public final long recordingDuration;
  public final int recordingLimit;
  public final int cameraFacing;

  public SurveillanceSettings(float faceDetectionThreshold, long detectionCooldown, String telegramChatId,
      String telegramBotToken, long recordingDuration, int recordingLimit, int cameraFacing) {
    this.faceDetectionThreshold = faceDetectionThreshold;
    this.detectionCooldown = detectionCooldown;
    this.telegramChatId = telegramChatId;
    this.telegramBotToken = telegramBotToken;
    this.recordingDuration = recordingDuration;
    this.recordingLimit = recordingLimit;
    this.cameraFacing = cameraFacing;
  }
}
