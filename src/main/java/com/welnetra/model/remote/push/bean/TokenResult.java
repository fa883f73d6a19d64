/*
 * Response type that adds no fields beyond what BaseResponse declares.
 */
package com.welnetra.model.remote.push.bean;

import com.welnetra.json.model.BaseResponse;

public class TokenResult extends BaseResponse<TokenResult> {
}
