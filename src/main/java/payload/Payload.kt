package payload

/**
 * Extra context handed to ReviveEvents' copying constructor together with the tracker to use;
 * ReviveEvents does not read it.
 */
interface Payload
