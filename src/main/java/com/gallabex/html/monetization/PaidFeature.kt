/*
 * Features gated by the access manager, each with a display label.
 */
package com.gallabex.html.monetization

enum class PaidFeature(val displayName: String) {
    CODE_DIAGNOSIS("完整代码诊断"),
    PROJECT_WORKSHOP("进阶项目实战"),
    PROJECT_EXPORT("项目导出"),
    RESOURCE_DOWNLOAD("资料下载"),
    PROJECT_RUNTIME("项目动态运行"),
}
