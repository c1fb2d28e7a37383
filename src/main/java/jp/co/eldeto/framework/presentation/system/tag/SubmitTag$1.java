package jp.co.eldeto.framework.presentation.system.tag;

/**
 * This class holds no members, and nothing in these files refers to it.
 */
class SubmitTag$1 {

}
