// Stand-in: PAGRewardItem of the Pangle SDK, named here only as a parameter type of the mediation agents.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
