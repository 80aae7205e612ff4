package app.rollout;

import encoders.SchemaBuilder;
import schemas.ProtoSchema;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to parse the rollout data.
 */
public abstract class RolloutParser {

    /**
     * Built once at class load: a version 3 schema in which RolloutParser and RolloutTemplate both
     * use the RolloutVariant encoder.
     */
    public static final ProtoSchema schema;

    static {
        SchemaBuilder builder = new SchemaBuilder();
        builder.registerEncoder(RolloutParser.class, RolloutVariant.INSTANCE);
        builder.registerEncoder(RolloutTemplate.class, RolloutVariant.INSTANCE);
        schema = new ProtoSchema(3, builder);
    }

    /**
     * Parses a JSon string to get the rollout template.
     *
     * @param rolloutValue JSON string.
     * @return Rollout template.
     * @throws JSONException Throws exception if rollout value JSON is invalid or misses a field.
     */
    public static RolloutTemplate parseRollout(final String rolloutValue)
            throws JSONException {
        // Malformed text throws JSONException here, and each getter below also throws when its key
        // is missing.
        final JSONObject rolloutObject = new JSONObject(rolloutValue);

        final String rolloutId = rolloutObject.getString("rolloutId");
        final String parameterKey = rolloutObject.getString("parameterKey");
        final String parameterValue = rolloutObject.getString("parameterValue");
        final String variantId = rolloutObject.getString("variantId");
        final long templateVersion = rolloutObject.getLong("templateVersion");

        // Values longer than 256 chars are cut to their first 256 UTF-16 units, so a 300-char
        // value becomes 256. Shorter values pass unchanged.
        final String parameterShortValue = (parameterValue.length() > 256) ?
                parameterValue.substring(0, 256) : parameterValue;

        return new RolloutTemplate(rolloutId, parameterKey,
                parameterShortValue, variantId, templateVersion);
    }

}
