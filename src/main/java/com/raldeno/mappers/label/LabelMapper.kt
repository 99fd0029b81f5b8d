/*
 * Converts labels between the domain model and the search DTO, copying id, name and priority
 * across unchanged.
 */
package com.raldeno.mappers.label

fun com.raldeno.domainmodels.label.Label.asDTO() = com.raldeno.sdk.models.search.LabelDTO(
    this.id, this.name, this.priority
)

fun com.raldeno.sdk.models.search.LabelDTO.toDomain() =
    com.raldeno.domainmodels.label.Label(
        this.id, this.name, this.priority
    )

/**
 * The list versions apply the single-label mapping to each element and keep its order.
 */
@JvmName("asDTO")
fun List<com.raldeno.domainmodels.label.Label>.asDTO() = map { it.asDTO() }

@JvmName("toDomain")
fun List<com.raldeno.sdk.models.search.LabelDTO>.toDomain() = map { it.toDomain() }
