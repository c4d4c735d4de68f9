/*
 * Holds one shared FieldSizeCalculator built from STRING, MESSAGE and a default instance.
 */
package unnamed;

public abstract class ProtoMapConstants {

    public static final FieldSizeCalculator entryType = new FieldSizeCalculator(FieldTypeConstants.STRING, FieldTypeConstants.MESSAGE, ProtoDescriptorFactory.getDefaultInstance());

}
