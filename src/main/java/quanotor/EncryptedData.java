/*
 * Holds one encrypted payload string in a private field.
 */
package quanotor;

public class EncryptedData {
    private String encrypt;
}
